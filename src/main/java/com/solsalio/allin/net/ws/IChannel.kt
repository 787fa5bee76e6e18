/*
 * Declares IChannel as an empty sealed interface with no members.
 */
package com.solsalio.allin.net.ws

sealed interface IChannel {
}
