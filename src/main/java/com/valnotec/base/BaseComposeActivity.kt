/*
 * Final ComponentActivity subclass that adds no behaviour and cannot be extended.
 */
package com.valnotec.base

import androidx.activity.ComponentActivity

class BaseComposeActivity : ComponentActivity()
