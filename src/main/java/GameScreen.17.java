public class GameScreen extends BaseCanvas implements ConfigTables {
    /**
     * Selects the late override roll in computeAction. Only 0, 1 and 2 have a case there, so any
     * other value skips that roll.
     */
    public int colorMode = 0;
    /**
     * Static, so it is shared by every GameScreen. computeAction only checks whether it is 0, in
     * the final stage rule.
     */
    public static int difficulty = 0;
    /**
     * Static and shared. It selects the table block in computeAction: 0, 1 and 2 each have their
     * own block, 3 to 5 share one, and 6, 7 and 8 each have their own. Any other value matches no
     * block, so the tables leave action at 0.
     */
    public static int difficulty2 = 0;
    /**
     * When true, computeAction returns 2 no matter what the tables, rolls or stage rule chose.
     */
    public boolean busy;
    /**
     * Rows are indexed by currentLane, so a lane must be 0 to 14. Column 1 holds the lane type
     * read by computeAction, which needs columnCount to be at least 2.
     */
    public int[][] playerStats = new int[15][columnCount];
    /**
     * Static and shared. computeAction reads only index 2: values 0 and 1 drive the per-cell
     * overrides to 0, and value 2 drives the stage rule at the end.
     */
    public static byte[] flags = new byte[3];
    /**
     * Used as the row index into playerStats, so it must stay within 0 to 14 or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte currentLane = 0;
    /**
     * Static and shared. Only 3 and 9 have an effect in computeAction.
     */
    public static int stage;

    // Picks an action from a fixed table keyed by difficulty2, the lane's type, the
    // section and the speed tier; randomShort(0, n) == 0 acts as a random chance.
    public int computeAction() {
        // 0 is also the table result when no cell matches. For example, difficulty2 3 with section
        // 0 hits no cell, because that block only tests sections 6 to 8.
        int action = 0;
        // Only types 0, 1 and 2 have cells. Any other value leaves action at 0 from the tables.
        int type = playerStats[currentLane][1];
        // Only 0 and 1 are tested directly. Every other value falls into the final else branch of
        // each cell.
        int speed = speedTier();
        // Each scale block tests its own three sections: 0 to 2 for scales 0 to 2, 6 to 8 for
        // scales 3 to 5, and 3 to 5 for scales 6 to 8. A section outside that set gets no pick.
        int section = selectSectionIndex();

        // ====================== SCALE 0 ======================
        if (difficulty2 == 0) {
            if (type == 0) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 3;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    // This runs after the speed pick, so it can replace any pick, fixed ones
                    // included, with 0. It fires on flags[2] 0 or 1 but never on 2.
                    if (flags[2] == 1 || flags[2] == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 1;
                        }
                    }
                    if (flags[2] == 1 || flags[2] == 0) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
                // The last section of each scale block has no colorMode roll, because that roll
                // only covers sections 0, 3 and 6. In scale 0 no cell for section 2 assigns 0, so
                // the tables never return 0 here.
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1 || flags[2] == 0) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
            }
            if (type == 1) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    // Unlike the matching type 0 cell, this override fires only when flags[2] is
                    // 1.
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1 || flags[2] == 0) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
                // This cell has no flags override, so its pick of 2 or 1 reaches the colorMode
                // stage unchanged.
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            // Action 4 only ever comes from the final else (fast) branch of a
                            // cell. Action 3 only comes from a speed 1 branch or from the stage
                            // rule at the end.
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 4) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (flags[2] == 1 || flags[2] == 0) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
        }

        // ====================== SCALE 1 ======================
        if (difficulty2 == 1) {
            if (type == 0) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 3) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 6) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1 || flags[2] == 0) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                        // When flags[2] is 1, speed 0 in this cell gets this roll and also the
                        // shared roll after the speed branches, so it has two chances to become 0.
                        if (flags[2] == 1) {
                            if (randomShort(0, 5) == 0) {
                                action = 0;
                            }
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 3;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        // Here the fast tier yields 0 directly, with no roll. That 0 can still be
                        // turned into 3 or 2 by the stage rule.
                        action = 0;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 0) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                        // Speed 1 in this cell is rolled twice when flags[2] is 1: once here and
                        // once in the shared roll after the branches.
                        if (flags[2] == 1) {
                            if (randomShort(0, 4) == 0) {
                                action = 0;
                            }
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        // This is one of the few last-section cells that returns 0, and only at
                        // the fast tier.
                        action = 0;
                    }
                }
            }
        }

        // ====================== SCALE 2 ======================
        if (difficulty2 == 2) {
            if (type == 0) {
                if (section == 0) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 8) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 0) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                        // This section has no shared flags roll after the speed branches. So
                        // flags[2] can only force 0 at speed 0, through this inner roll.
                        if (flags[2] == 1) {
                            if (randomShort(0, 8) == 0) {
                                action = 0;
                            }
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 3;
                        }
                    } else {
                        // The fast tier here uses a bound of 3 rather than 1, unlike the other
                        // fast tiers in this block.
                        if (randomShort(0, 3) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 0) {
                    if (speed == 0) {
                        action = 1;
                        // Speed 0 has a fixed pick of 1. When flags[2] is 1 it is rolled here and
                        // again in the shared roll below.
                        if (flags[2] == 1) {
                            if (randomShort(0, 7) == 0) {
                                action = 0;
                            }
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 1) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 2) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                }
            }
        }

        // ====================== SCALE 3, 4, 5 ======================
        if (difficulty2 == 3 || difficulty2 == 4 || difficulty2 == 5) {
            // Scales 3, 4 and 5 share one table, keyed by sections 6 to 8.
            if (type == 0) {
                if (section == 6) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    // Among scales 3 to 8, only this cell also fires on flags[2] 0. Every other
                    // cell from here on requires flags[2] to be 1.
                    if (flags[2] == 1 || flags[2] == 0) {
                        if (randomShort(0, 7) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 7) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 8) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 6) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 7) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 8) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 6) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 7) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 8) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
        }

        // ====================== SCALE 6 ======================
        if (difficulty2 == 6) {
            // Scales 6, 7 and 8 each have their own table, all keyed by sections 3 to 5.
            if (type == 0) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
        }

        // ====================== SCALE 7 ======================
        if (difficulty2 == 7) {
            if (type == 0) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 3;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 3;
                        }
                    } else {
                        // Unlike the other fast tiers in scale 7, this one picks between 1 and 4
                        // and never returns 0 directly.
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                }
            }
        }

        // ====================== SCALE 8 ======================
        if (difficulty2 == 8) {
            if (type == 0) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 1) {
                if (section == 3) {
                    if (speed == 0) {
                        if (randomShort(0, 3) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                    } else {
                        // The fast tier here uses a bound of 3, where the matching cells in other
                        // scales use 1.
                        if (randomShort(0, 3) == 0) {
                            action = 0;
                        } else {
                            action = 4;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        if (randomShort(0, 4) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 1;
                    }
                }
            }
            if (type == 2) {
                if (section == 3) {
                    if (speed == 0) {
                        action = 1;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 1;
                        } else {
                            action = 0;
                        }
                    } else {
                        if (randomShort(0, 1) == 0) {
                            action = 0;
                        } else {
                            action = 1;
                        }
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 4) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        if (randomShort(0, 1) == 0) {
                            action = 2;
                        } else {
                            action = 1;
                        }
                    } else {
                        action = 1;
                    }
                    if (flags[2] == 1) {
                        if (randomShort(0, 5) == 0) {
                            action = 0;
                        }
                    }
                }
                if (section == 5) {
                    if (speed == 0) {
                        action = 2;
                    } else if (speed == 1) {
                        action = 1;
                    } else {
                        action = 0;
                    }
                }
            }
        }

        // This runs after the tables, so it can replace their pick with 0, but only in the first
        // section of each group (0, 3 or 6). Modes 0 and 1 roll with the same bound of 8, mode 2
        // with 10, and any other mode has no case.
        switch (colorMode) {
            case 0:
                if (randomShort(0, 8) == 0) {
                    if (section == 0 || section == 3 || section == 6) {
                        action = 0;
                    }
                }
                break;
            case 1:
                if (randomShort(0, 8) == 0) {
                    if (section == 0 || section == 3 || section == 6) {
                        action = 0;
                    }
                }
                break;
            case 2:
                if (randomShort(0, 10) == 0) {
                    if (section == 0 || section == 3 || section == 6) {
                        action = 0;
                    }
                }
                break;
        }

        // This runs after the colorMode roll, so a 0 from that roll can also be converted to 3 or
        // 2. The per-cell overrides need flags[2] to be 0 or 1, so with flags[2] at 2 any 0 seen
        // here came from a table cell or the colorMode roll. For example, with difficulty2 1, type
        // 1, section 0 and speed 1, the table picks 1 or 3. The colorMode roll can then set 0, and
        // with difficulty 0, stage 3 and flags[2] 2, this rule turns that 0 into 3 or 2.
        if (action == 0) {
            if (difficulty == 0) {
                if (stage == 9 || stage == 3) {
                    if (flags[2] == 2) {
                        if (randomShort(0, 1) == 0) {
                            action = 3;
                        } else {
                            action = 2;
                        }
                    }
                }
            }
        }
        // This check comes last so it wins over every earlier step. All the rolls above still run
        // before busy is looked at.
        if (busy) {
            action = 2;
        }
        return action;
    }
}
