/*
 * Encrypts text or bytes with the RSA public key held in TrackConfig.rsaPublicKey and returns the
 * ciphertext as Base64 with no line breaks. Both entry points decode the configured key through
 * getPublicKey on each call, then pass the bytes to processData in encrypt mode. The checked
 * crypto exceptions caught in either helper are printed and not rethrown.
 */
package com.mivaro.mobile.epa.device.util

import android.util.Base64
import com.mivaro.mobile.epa.device.common.TrackConfig
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * rsa加密
 */
object RSAUtil {
    /**
     * The string is turned into bytes with toByteArray(), which uses UTF-8 in Kotlin.
     */
    fun encryptByPublicKey(srcData: String): String = Base64.encodeToString(
        processData(
            srcData.toByteArray(),
            getPublicKey(TrackConfig.rsaPublicKey),
            Cipher.ENCRYPT_MODE
        ), Base64.NO_WRAP
    )


    fun encryptByPublicKey(srcData: ByteArray): String = Base64.encodeToString(
        processData(
            srcData,
            getPublicKey(TrackConfig.rsaPublicKey),
            Cipher.ENCRYPT_MODE
        ), Base64.NO_WRAP
    )

    /**
     * 获取公钥
     */
    private fun getPublicKey(publicKeyStr: String?): PublicKey {
        var publicKey: PublicKey? = null
        // Expects Base64 text of an X.509 encoded public key, the form X509EncodedKeySpec parses.
        val keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(keyBytes)
        try {
            val keyFactory = KeyFactory
                .getInstance("RSA")
            publicKey = keyFactory.generatePublic(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        }
        return publicKey!!
    }

    /**
     * 处理数据
     */
    private fun processData(srcData: ByteArray?, key: Key?, mode: Int): ByteArray? {
        var resultBytes: ByteArray? = null
        try {
            // PKCS#1 v1.5 padding limits one doFinal call to the key size in bytes minus 11, for
            // example 245 bytes with a 2048-bit key; larger input raises
            // IllegalBlockSizeException, caught below.
            val cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding")
            cipher.init(mode, key)
            resultBytes = cipher.doFinal(srcData)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }
        // Null when any of the caught exceptions occurred.
        return resultBytes
    }
}
