/*
 * Immutable model for invitation data: the user's code, a parent flag, and display text whose logo
 * and download link may be null.
 */
package com.zaltavia.module_invitation.data

data class InvitationContentData(
    val busData: BusData
) {
    data class BusData(
        val my_code: String,
        val has_parent: Boolean,
        val invitation_content: Content
    )

    data class Content(
        val logo: String?,
        val title: String,
        val remind: String,
        val content: String,
        val download_link: String?
    )
}
