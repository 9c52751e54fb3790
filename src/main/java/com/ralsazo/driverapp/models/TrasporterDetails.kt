package com.ralsazo.driverapp.models

/**
 * A transporter working for a plant (serviceDTO.list[] of uberization/getPlantTransporterContacts),
 * whom a driver can call about a load.
 */
class TrasporterDetails {
    var transporterName: String? = null
    var transporterMobileNo: String? = null
    var transporterCode: String? = null
}
