// Stand-in for the Tencent IM SDK (see V2TIMManager): hears of changes to groups.
package com.tencent.imsdk.v2;

import java.util.Map;

public abstract class V2TIMGroupListener {
    /** The group's attributes after a change, all of them. */
    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
