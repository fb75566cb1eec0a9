-- Database, user and properties of the PaDRe storage server; the stores (tbl_store_XXX) are created by the server.
CREATE DATABASE IF NOT EXISTS db_padre CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'padre'@'localhost' IDENTIFIED BY 'padre';
CREATE USER IF NOT EXISTS 'padre'@'127.0.0.1' IDENTIFIED BY 'padre';
GRANT ALL PRIVILEGES ON db_padre.* TO 'padre'@'localhost', 'padre'@'127.0.0.1';
CREATE TABLE IF NOT EXISTS db_padre.tbl_properties (
  `key` VARCHAR(64) NOT NULL PRIMARY KEY,
  `value` VARCHAR(255) NOT NULL
) ENGINE = InnoDB;
INSERT IGNORE INTO db_padre.tbl_properties (`key`, `value`) VALUES ('INSTANCE', '001');
