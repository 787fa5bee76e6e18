/*
 * Resolves a host name to one address with the platform resolver, and falls back to OkHttp's
 * system lookup if that throws.
 */
package com.solsalio.allin.net.dns

import java.net.InetAddress

import okhttp3.Dns

class HttpDns : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            listOf(InetAddress.getByName(hostname))
        } catch (e: Exception) {
            e.printStackTrace()
            Dns.SYSTEM.lookup(hostname)
        }
    }
}
