// Stand-in for the sample-task SDK (not served): how it answers.
package com.fendasz.moku.planet.entity

interface ApiDataCallBack<T> {
    fun success(type: Int, data: T)

    fun error(type: Int, data: String?)
}
