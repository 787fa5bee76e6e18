/*
 * IViewState implementation with no properties, for use where no state is needed.
 */
package com.valnotec.base

class EmptyViewState : IViewState
