package com.zaltavia.frame.common.event

/** A message posted on EventBus: what happened (code) and what goes with it. */
class EventMessage<T>(val code: Int, val data: T? = null)
