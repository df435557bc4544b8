// Stand-in for the sample-task SDK (not served): a sample task, with what the task lists show of it.
package com.fendasz.moku.planet.source.bean

class ClientSampleTaskData(
    val icon: String,
    val title: String,
    val typeName: String,
    val appName: String,
    val balanceCount: String,
    val price: String
)
