/*
 * Upgrade hook passed to DbUtils when DownloadManager2 opens download.db; its onUpgrade makes no
 * changes.
 */
package com.m1905.mobile.videopolymerization.dm;

class DownloadDbUpgradeListener implements com.lidroid.xutils.DbUtils.DbUpgradeListener
{
  final DownloadManager2 manager;

  DownloadDbUpgradeListener(DownloadManager2 manager)
  {
    this.manager = manager;
  }

  @Override
  public void onUpgrade(com.lidroid.xutils.DbUtils db, int oldVersion, int newVersion)
  {
  }
}
