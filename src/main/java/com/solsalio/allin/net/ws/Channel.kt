/*
 * Channel implements IChannel and declares no members of its own.
 */
package com.solsalio.allin.net.ws

class Channel : IChannel
