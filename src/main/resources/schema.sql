-- Tables of the model.dao classes (MariaDB).
-- Images of an auction have live_item_id 0, and images of a lot have live_auction_id 0.
-- live_images.live_item_id and live_items_auto_specs.item_id hold live_items.item_number.

CREATE TABLE IF NOT EXISTS live_items (
  item_number INT PRIMARY KEY,
  item_id VARCHAR(50),
  live_auction_id INT,
  external_id VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS live_images (
  image_id INT AUTO_INCREMENT PRIMARY KEY,
  image_name VARCHAR(255),
  medium_image_name VARCHAR(255),
  thumbnail_name VARCHAR(255),
  live_item_id INT,
  live_auction_id INT,
  flag INT,
  seq_no INT,
  caption VARCHAR(255),
  at_image_id VARCHAR(50),
  external_id VARCHAR(50),
  item_external_id VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS live_items_auto_specs (
  id INT AUTO_INCREMENT PRIMARY KEY,
  item_id INT,
  section VARCHAR(255),
  spec VARCHAR(255),
  value VARCHAR(255)
);
