/*
 * Marker interface with no members; bounds BaseViewModel's Event type parameter.
 */
package com.valnotec.base

interface IViewEvent
