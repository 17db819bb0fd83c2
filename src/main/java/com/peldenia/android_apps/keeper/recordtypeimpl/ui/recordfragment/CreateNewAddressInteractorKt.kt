package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment
