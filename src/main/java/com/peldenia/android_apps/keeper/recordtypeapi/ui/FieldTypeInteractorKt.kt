package com.peldenia.android_apps.keeper.recordtypeapi.ui
