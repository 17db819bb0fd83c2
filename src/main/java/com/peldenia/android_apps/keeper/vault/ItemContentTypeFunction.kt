package com.peldenia.android_apps.keeper.vault

// Items carry no content type; the item is only looked up.
class ItemContentTypeFunction(val items:List<*>) : Function1<Int, Any?> {

    override operator fun invoke(index:Int):Any? {
        // This still bounds-checks, so an out-of-range index throws despite the null result.
        items[index]
        return null
    }
}
