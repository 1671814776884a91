/*
 * States a report email send moves through, published by SendEmailUseCase.
 */
package com.jallelio.report.domain.send

enum class EmailState {

    NONE,

    SENDING,

    SENT,

    FAILED
}
