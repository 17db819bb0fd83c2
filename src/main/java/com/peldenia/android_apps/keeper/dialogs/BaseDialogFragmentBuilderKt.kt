package com.peldenia.android_apps.keeper.dialogs
