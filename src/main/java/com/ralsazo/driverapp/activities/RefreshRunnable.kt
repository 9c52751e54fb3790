/*
 * Supplies the Runnable that GeofenseActivity posts; its run body is empty.
 */
package com.ralsazo.driverapp.activities

class RefreshRunnable : Runnable {
    override fun run() {
    }
}
