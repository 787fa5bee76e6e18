/*
 * Open class with no members; subclasses inherit nothing beyond Any.
 */
package com.valnotec.base

open class BaseRepository
