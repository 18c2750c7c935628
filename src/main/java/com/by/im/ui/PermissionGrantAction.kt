/*
 * Permission action that opens the system permission settings page when AndPermission reports any
 * listed permission as always denied; otherwise it does nothing.
 */
package com.by.im.ui

import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

class PermissionGrantAction(private val fragment: ChatFragment) : Action {
    override fun onAction(list: List<String>) {
        if (AndPermission.hasAlwaysDeniedPermission(fragment.requireActivity(), list)) {
            AndPermission.permissionSetting(fragment.requireActivity()).execute()
        }
    }
}
