// Stand-in for the reorderable-list library (its served artifact is empty): where an item sits in
// the list, handed to onMove for the dragged item and the one it moves onto.
package org.burnoutcrew.reorderable

data class ItemPosition(val index: Int, val key: Any?)
