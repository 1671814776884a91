package com.jallelio.report.view
