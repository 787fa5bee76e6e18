/*
 * Application subclass with no members of its own; open for extension.
 */
package com.valnotec.base

import android.app.Application

open class BaseApp : Application()
