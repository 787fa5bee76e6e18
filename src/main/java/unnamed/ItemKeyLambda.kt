/*
 * Function object that maps every item, null included, to a null key.
 */
package unnamed

class ItemKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
