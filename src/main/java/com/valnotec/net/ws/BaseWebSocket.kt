package com.valnotec.net.ws

/**
 * 基础WebSocket类
 */
abstract class BaseWebSocket
