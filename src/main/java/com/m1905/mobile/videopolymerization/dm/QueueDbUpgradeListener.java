/*
 * Upgrade hook passed to DbUtils when DownloadQueue opens download.db; its onUpgrade makes no
 * changes.
 */
package com.m1905.mobile.videopolymerization.dm;

class QueueDbUpgradeListener implements com.lidroid.xutils.DbUtils.DbUpgradeListener
{
  final DownloadQueue queue;

  QueueDbUpgradeListener(DownloadQueue queue)
  {
    this.queue = queue;
  }

  @Override
  public void onUpgrade(com.lidroid.xutils.DbUtils db, int oldVersion, int newVersion)
  {
  }
}
