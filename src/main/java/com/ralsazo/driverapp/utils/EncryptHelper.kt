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
          /**
           * Decrypts a field the server encrypted with the same AES/GCM scheme. A value that is
           * not such cipher text (for example an empty or plain field) is returned unchanged.
           */
          fun gcmDecrypt(inputdata: String): Any? {
               return try {
                    decrypt(inputdata)
               } catch (e: Exception) {
                    inputdata
               }
          }
          fun encode(inputdata: String): String {
               return encrypt(inputdata)
          }
     }
}
