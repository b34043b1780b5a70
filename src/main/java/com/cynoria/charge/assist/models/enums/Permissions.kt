/*
 * Lists permission kinds with integer codes: LOCATION is 0 and CAMERA is 1.
 */
package com.cynoria.charge.assist.models.enums

enum class Permissions(val code: Int) {
    LOCATION(0),
    CAMERA(1);
}
