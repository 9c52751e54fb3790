package com.ralsazo.driverapp.utils

class EncryptHelper {
     /**
      * Both methods take their key from Utils.getAESEncryptionKey, so they always share one key
      * source.
      */
     companion object{
          fun decrypt(inputdata: String): String {
               val res = AESEncryption.decryptData(inputdata, Utils.getAESEncryptionKey())
               return res
          }
          fun encrypt(inputdata: String): String {
               val res = AESEncryption.encryptData(inputdata, Utils.getAESEncryptionKey())
               return res
          }
     }
}
