package com.m1905.mobile.videopolymerization.dm;

class DownloadDbUpgradeListener implements com.lidroid.xutils.d
{
  final DownloadManager2 manager;

  DownloadDbUpgradeListener(DownloadManager2 paramDownloadManager2)
  {
    this.manager = paramDownloadManager2;
  }

  /**
   * Empty, so a version change runs no migration. Both openers pass version 1.
   */
  @Override
  public void a(com.lidroid.xutils.a paramDbUtils, int paramInt1, int paramInt2)
  {
  }
}
