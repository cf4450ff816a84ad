-- The notification service's rules.
CREATE TABLE IF NOT EXISTS HD_NOTIFICATION_RULES (
    rule_id SERIAL PRIMARY KEY,
    rule_name VARCHAR(48) NOT NULL UNIQUE,
    rule_type VARCHAR(20) NOT NULL,
    rule_topic VARCHAR(255) NOT NULL,
    rule_destination_addr VARCHAR(255) NOT NULL,
    rule_description VARCHAR(255),
    rule_disable CHAR(1) NOT NULL DEFAULT 'n'
);
