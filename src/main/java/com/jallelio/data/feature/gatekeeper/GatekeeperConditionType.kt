/*
 * Lists the three kinds of gatekeeper condition: a range, a yes-or-no answer and a multiple
 * choice.
 */
package com.jallelio.data.feature.gatekeeper

enum class GatekeeperConditionType {
  RANGE,
  YESORNO,
  MULTICHOICE,
}
