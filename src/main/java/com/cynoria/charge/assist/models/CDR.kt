package com.cynoria.charge.assist.models

/**
 * A charge detail record of a finished session.
 */
class CDR
