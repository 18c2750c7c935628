// Stand-in for AndPermission (not served; see AndPermission): what runs with the permissions asked for.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
