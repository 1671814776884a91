/*
 * Abstracts creation of UUID strings behind a replaceable generator.
 */
package com.jallelio.domain.core.identifier

interface IdFactoryInterface {
	fun generateUuid(): String
}
