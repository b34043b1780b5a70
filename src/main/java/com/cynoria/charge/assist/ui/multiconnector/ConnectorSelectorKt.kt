/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.cynoria.charge.assist.ui.multiconnector

class ConnectorSelectorKt
