/*
 * Adapts a key function of index and item into one of index alone, fetching items[index].
 */
package com.peldenia.android_apps.keeper.vault

class IndexedKeyFunction(
    private val key: Function2<Int, Any?, Any?>,
    private val items:List<*>
) : Function1<Int, Any?> {

    override operator fun invoke(index:Int):Any? {
        return key(index, items[index])
    }
}
