// Stand-in for the crowd-task SDK's search screen (not served): an empty screen.
package com.yj.zbsdk.module.zb

import android.app.Activity

class ZB_SearchActivity : Activity()
