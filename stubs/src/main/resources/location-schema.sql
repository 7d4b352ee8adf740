-- RFID location database, the data source "location" of the agent stand-in
-- (com.evvirio.elcms.agent.standin.AgentStandIn). These are the tables that
-- 010_location's LocationServiceImpl reads through IRmiBaseService.queryDb, with only
-- the columns its SQL uses. MariaDB, lower_case_table_names=0 (the Linux default), so
-- table names are case-sensitive and are written as the service's SQL writes them.
-- Every statement is idempotent, so the file can be run again on an existing database.

-- Readers placed on maps: reader readerId sits at (readerX, readerY) on map mapId.
-- mapId must stay INT (the service casts it to Integer) and the coordinates stay text
-- (the service casts them to String before parsing them as floats).
CREATE TABLE IF NOT EXISTS rel_map_reader (
  mapId    INT          NOT NULL,
  readerId INT          NOT NULL,
  readerX  VARCHAR(20)  NOT NULL,
  readerY  VARCHAR(20)  NOT NULL,
  PRIMARY KEY (mapId, readerId),
  KEY idx_rel_map_reader_reader (readerId)
);

-- Latest reading of each tag: which reader saw it, in which area, and when.
CREATE TABLE IF NOT EXISTS tbl_entry_record (
  tagId    BIGINT   NOT NULL,
  readerId INT      NOT NULL,
  areaId   INT      NULL,
  readTime DATETIME NOT NULL,
  KEY idx_tbl_entry_record_tag (tagId),
  KEY idx_tbl_entry_record_area (areaId)
);

-- getAreaTags and getAreaTagCount name the same table in upper case.
CREATE VIEW IF NOT EXISTS TBL_ENTRY_RECORD AS
  SELECT tagId, readerId, areaId, readTime FROM tbl_entry_record;

-- Tags handed out to people (only the tag id is read).
CREATE TABLE IF NOT EXISTS tbl_employee (
  tagId BIGINT NOT NULL,
  PRIMARY KEY (tagId)
);

-- Readers and their display names (rmk).
CREATE TABLE IF NOT EXISTS TBL_READER (
  id  INT          NOT NULL,
  rmk VARCHAR(100) NULL,
  PRIMARY KEY (id)
);

-- Tag in/out history is kept in one table per month, TBL_TAGIO_yyyyMM (for example
-- TBL_TAGIO_202501); getTagLocationHistory reads the month of its start time. This is
-- the shape of such a table: create a month with
--   CREATE TABLE IF NOT EXISTS TBL_TAGIO_202501 LIKE TBL_TAGIO_TEMPLATE
CREATE TABLE IF NOT EXISTS TBL_TAGIO_TEMPLATE (
  tagId    BIGINT   NOT NULL,
  readerId INT      NOT NULL,
  inTime   DATETIME NOT NULL,
  outTime  DATETIME NULL,
  KEY idx_tbl_tagio_tag_in (tagId, inTime)
);
