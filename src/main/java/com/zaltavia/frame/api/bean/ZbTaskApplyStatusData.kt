package com.zaltavia.frame.api.bean

/** The task platform's answer to an apply: the task now applied for. */
data class ZbTaskApplyStatusData(val task_id: String)
