package com.cynoria.charge.assist.models

/**
 * Pairs a set of group names with their filter string.
 */
data class UserGroupsModel(val groups: Set<String>, val groupFilterString: String)
