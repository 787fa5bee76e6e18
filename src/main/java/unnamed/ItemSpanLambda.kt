/*
 * Function object taking an index; invoking it always throws NullPointerException.
 */
package unnamed

class ItemSpanLambda : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
