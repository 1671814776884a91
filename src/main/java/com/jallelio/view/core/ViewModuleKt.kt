package com.jallelio.view.core
