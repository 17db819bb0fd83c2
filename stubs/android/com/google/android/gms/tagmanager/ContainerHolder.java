// Stand-in for play-services-tagmanager (not served): holds the result of a container load.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
}
