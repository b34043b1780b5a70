package com.cynoria.charge.assist.ui.session.detail
