package com.jallelio.v3.provider.content
