/*
 * Function object taking an index; invoking it always throws NullPointerException.
 */
package unnamed

class ItemTypeLambda : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
