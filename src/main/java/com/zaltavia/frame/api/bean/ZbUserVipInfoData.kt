/*
 * Keeps the JSON flag private and exposes it through a same-named getter.
 */
package com.zaltavia.frame.api.bean

/** Whether the user is a VIP on the task platform. */
data class ZbUserVipInfoData(private val is_user_vip: Boolean) {
    fun is_user_vip(): Boolean = is_user_vip
}
