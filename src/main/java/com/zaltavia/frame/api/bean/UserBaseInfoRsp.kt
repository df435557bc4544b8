/*
 * Wraps the user's numeric id inside the answer's busData object.
 */
package com.zaltavia.frame.api.bean

/** The task platform's answer to the user-info request. */
data class UserBaseInfoRsp(val busData: BusData) {
    data class BusData(val id: Long)
}
