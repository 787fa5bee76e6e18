/*
 * Marker interface with no members; bounds BaseViewModel's State type parameter.
 */
package com.valnotec.base

interface IViewState
